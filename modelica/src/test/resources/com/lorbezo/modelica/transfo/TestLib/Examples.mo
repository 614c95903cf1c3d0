within TestLib;
package Examples "Examples"
  import TestLib.Blocks.Gain;
  import TestLib.Blocks.Sources.*;

  model Chain "A constant through two gains"
    Constant c(k=3) annotation(Placement(transformation(extent={{-60,-10},{-40,10}})));
    Gain g1(k=5) annotation(Placement(transformation(extent={{-10,-10},{10,10}}, rotation=90)));
    Gain g2 annotation(Placement(transformation(extent={{60,-10},{40,10}})));
  equation
    connect(c.y, g1.u) annotation(Line(points={{-39,0},{0,0},{0,-11}}, color={0,0,127}));
    connect(g1.y, g2.u) annotation(Line(points={{0,11},{0,30},{61,30},{61,0}}, color={0,0,127}));
    annotation(Diagram(coordinateSystem(extent={{-100,-100},{100,100}}), graphics={
      Ellipse(extent={{-80,60},{-60,40}}, startAngle=0, endAngle=180, lineColor={255,0,0}),
      Polygon(points={{-20,60},{0,80},{20,60}}, fillColor={0,255,0},
        fillPattern=FillPattern.Solid, smooth=Smooth.Bezier),
      Line(points={{40,60},{80,60}}, pattern=LinePattern.Dash, thickness=0.5),
      Text(extent={{-80,-60},{80,-80}}, textString="Chain", lineColor={0,0,255}),
      Bitmap(extent={{60,-40},{80,-60}}, fileName="chain.png")}));
  end Chain;
end Examples;
