within TestLib.Blocks;
package Sources "Signal sources"
  import SI = TestLib.Interfaces;

  block Constant "Constant output"
    parameter Real k = 2 "Constant value";
    SI.RealOutput y annotation(Placement(transformation(extent={{100,-10},{120,10}})));
  equation
    y = k;
    annotation(Icon(coordinateSystem(extent={{-100,-100},{100,100}}), graphics={
      Ellipse(extent={{-100,-100},{100,100}}, lineColor={0,0,127}),
      Line(points={{-80,0},{80,0}}, color={0,0,127})}));
  end Constant;
end Sources;
