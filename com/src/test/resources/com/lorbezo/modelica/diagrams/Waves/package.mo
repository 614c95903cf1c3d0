package Waves
  model TwoSines
    Modelica.Blocks.Sources.Sine s1(freqHz=2) annotation (Placement(transformation(extent={{-60,-20},{-20,20}})));
    Modelica.Blocks.Sources.Sine s2(freqHz=5) annotation (Placement(transformation(extent={{20,-20},{60,20}})));
  end TwoSines;
end Waves;
